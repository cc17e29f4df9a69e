/*
 * Immutable pair of one question and its answer text.
 */
package app.ui;

/**
 * One FAQ question with its answer.
 */
final class FaqItem {
    final String question;
    final String answer;

    FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
