/*
 * Holds one public, mutable long value, set by the constructor.
 */
package app.model.ids;

public class LongIdE {

	public long value;

	public LongIdE(long value) {
		this.value = value;
	}

}
