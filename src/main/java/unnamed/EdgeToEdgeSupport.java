package unnamed;

/** The same as EdgeToEdgeHelper. */
public class EdgeToEdgeSupport extends EdgeToEdgeHelper {}
