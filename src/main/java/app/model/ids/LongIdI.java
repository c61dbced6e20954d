/*
 * Wraps one public long value, set when the object is created.
 */
package app.model.ids;

public class LongIdI {

	public long value;

	public LongIdI(long value) {
		this.value = value;
	}

}
