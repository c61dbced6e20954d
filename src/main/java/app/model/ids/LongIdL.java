/*
 * Holds a single public long that stays changeable after construction.
 */
package app.model.ids;

public class LongIdL {

	public long value;

	public LongIdL(long value) {
		this.value = value;
	}

}
