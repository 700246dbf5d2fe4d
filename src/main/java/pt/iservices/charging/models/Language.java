/*
 * Wraps a single language string, set once by the constructor.
 */
package pt.iservices.charging.models;

public class Language {

    public String language;

    public Language(String language) {
        this.language = language;
    }
}
