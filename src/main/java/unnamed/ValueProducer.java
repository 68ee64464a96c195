package unnamed;

/** A {@link Producer} whose result is chosen by its kind. */
public final class ValueProducer implements Producer {
	public final byte kind;
	public final Object value;

	public ValueProducer(Object value, byte kind) {
		this.kind = kind;
		this.value = value;
	}

	/** @return a wrapper of the source for kind 0, otherwise registers a dispatch task on the owner's lifecycle */
	@Override
	public final Object get() {
		switch (kind) {
			// Kind 0 needs a Source value.
			case 0: return new SourceWrapper((Source)value);
			default: {
				// Any kind other than 0 needs a ProcessLifecycleOwnerImpl value, or the cast
				// throws.
				LifecycleOwner owner = (ProcessLifecycleOwnerImpl)value;
				owner.getLifecycle().addObserver(new LifecycleDispatchTask(owner, (byte)0));
				return Unit.INSTANCE;
			}
		}
	}

}
