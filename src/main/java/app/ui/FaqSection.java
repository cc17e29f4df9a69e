/*
 * Named section with its questions; the ArrayList reference is stored as passed.
 */
package app.ui;

import java.util.ArrayList;

/**
 * An FAQ section: its name and its FaqItem questions.
 */
final class FaqSection {
    final String name;
    final ArrayList items;

    FaqSection(String name, ArrayList items) {
        this.name = name;
        this.items = items;
    }
}
