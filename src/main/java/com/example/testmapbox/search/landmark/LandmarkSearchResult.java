/*
 * Carries one landmark found by the search index, with its combined score and the unnormalized
 * candidate text that produced that score; its package-private constructor limits creation to code
 * in this package.
 */
package com.example.testmapbox.search.landmark;

/** One landmark candidate and the local confidence assigned to it. */
public final class LandmarkSearchResult {
    private final LandmarkRecord landmark;
    private final double score;
    private final String matchedText;

    LandmarkSearchResult(LandmarkRecord landmark, double score, String matchedText) {
        this.landmark = landmark;
        this.score = score;
        this.matchedText = matchedText;
    }

    public LandmarkRecord getLandmark() {
        return landmark;
    }

    public double getScore() {
        return score;
    }

    public String getMatchedText() {
        return matchedText;
    }
}
