/*
 * Holds one mutable long, given at construction and freely reassignable.
 */
package app.model.ids;

public class LongIdH {

	public long value;

	public LongIdH(long value) {
		this.value = value;
	}

}
