/*
 * Final generic subclass of j that passes itself as j's first type argument and adds no members.
 */
package d0.b.a;

public final class b<TranscodeType> extends j<b<TranscodeType>, TranscodeType> {
}
