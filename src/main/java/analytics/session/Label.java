/*
 * Mutable holder for one text string, null until assigned.
 */
package analytics.session;

public final class Label {
    public String text;

    public Label() {
    }
}
