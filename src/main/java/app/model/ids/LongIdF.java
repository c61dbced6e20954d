/*
 * Wraps a single public long that callers may read or overwrite.
 */
package app.model.ids;

public class LongIdF {

	public long value;

	public LongIdF(long value) {
		this.value = value;
	}

}
