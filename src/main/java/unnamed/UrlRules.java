package unnamed;

/** The same rules as UrlPolicy. */
public class UrlRules extends UrlPolicy {}
