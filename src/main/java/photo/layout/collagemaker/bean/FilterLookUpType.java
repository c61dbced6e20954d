/*
 * Ten string tags for lookup-table filters, each equal to its constant name without the TYPE_
 * prefix, matching the ID_LOOKUP_* names in FilterItemBean.
 */
package photo.layout.collagemaker.bean;

public interface FilterLookUpType {

    String TYPE_DAISY = "DAISY";
    String TYPE_JEJU = "JEJU";
    String TYPE_PINK = "PINK";
    String TYPE_MILD = "MILD";
    String TYPE_TOKYO = "TOKYO";
    String TYPE_SUGAR = "SUGAR";
    String TYPE_BREEZE = "BREEZE";
    String TYPE_COLD = "COLD";
    String TYPE_GLOOMY = "GLOOMY";
    String TYPE_QUIET = "QUIET";
}
