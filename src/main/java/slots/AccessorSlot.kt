package slots

/** An opaque trailing slot of a record definition. */
class AccessorSlot
