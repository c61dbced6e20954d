package app.model.ids;

/**
 * Empty class: it declares no fields or methods of its own.
 */
public class IdTypeA {
}
