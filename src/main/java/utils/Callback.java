/*
 * A one-method callback taking any Object, used for clicks, dialog buttons and start hooks.
 */
package utils;

public interface Callback {
    void accept(Object val);
}
