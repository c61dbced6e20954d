package app.collage.ids;

/**
 * Posted by LanguageActivity once a new app language is stored; every open BaseActivity
 * receives it and recreates itself in that language.
 */
public class ChangeLanguageEvent {
}
