/*
 * Wraps one mutable long, initialised from the constructor argument.
 */
package app.model.ids;

public class LongIdM {

	public long value;

	public LongIdM(long value) {
		this.value = value;
	}

}
