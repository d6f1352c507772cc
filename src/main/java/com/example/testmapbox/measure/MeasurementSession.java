/*
 * Tracks one measurement as an ordered vertex list plus active, finished, closed and
 * snap-candidate flags. start begins an empty session. addVertex and undoVertex work only while
 * the session is active and unfinished, and each clears the snap flag. A session ends either as an
 * open path through finishOpenPath, which needs at least two vertices, or as a closed shape
 * through closeShape, which needs three or more vertices and a snap candidate set beforehand by
 * setSnapCandidate. restoreFinished loads a saved result straight into the finished state, and
 * stop returns to inactive.
 */
package com.example.testmapbox.measure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** Small state machine shared by distance and area measurement interactions. */
public final class MeasurementSession<T> {
    private final List<T> vertices = new ArrayList<>();
    private boolean active;
    private boolean finished;
    private boolean closed;
    private boolean snapCandidate;

    public void start() {
        vertices.clear();
        active = true;
        finished = false;
        closed = false;
        snapCandidate = false;
    }

    public void stop() {
        vertices.clear();
        active = false;
        finished = false;
        closed = false;
        snapCandidate = false;
    }

    public boolean addVertex(T vertex) {
        if (!active || finished) {
            return false;
        }
        vertices.add(Objects.requireNonNull(vertex, "vertex"));
        snapCandidate = false;
        return true;
    }

    public boolean undoVertex() {
        if (!active || finished || vertices.isEmpty()) {
            return false;
        }
        vertices.remove(vertices.size() - 1);
        snapCandidate = false;
        return true;
    }

    public void setSnapCandidate(boolean candidate) {
        // Stays false unless three or more vertices exist; with two vertices,
        // setSnapCandidate(true) still leaves it false, so closeShape fails.
        snapCandidate = active && !finished && canCloseShape() && candidate;
    }

    public boolean finishOpenPath() {
        if (!active || finished || vertices.size() < 2) {
            return false;
        }
        finished = true;
        closed = false;
        snapCandidate = false;
        return true;
    }

    public boolean closeShape() {
        if (!active || finished || !canCloseShape() || !snapCandidate) {
            return false;
        }
        finished = true;
        closed = true;
        snapCandidate = false;
        return true;
    }

    public boolean restoreFinished(List<T> savedVertices, boolean shapeClosed) {
        if (savedVertices == null) {
            return false;
        }
        // Copied and checked before any state changes, so a rejected list, for example a closed
        // shape with two vertices or a null entry, leaves the current session untouched.
        List<T> copy = new ArrayList<>(savedVertices);
        int minimum = shapeClosed ? 3 : 2;
        if (copy.size() < minimum || copy.contains(null)) {
            return false;
        }
        vertices.clear();
        vertices.addAll(copy);
        active = true;
        finished = true;
        closed = shapeClosed;
        snapCandidate = false;
        return true;
    }

    public boolean canCloseShape() {
        return MeasurementRules.canFormArea(vertices.size());
    }

    public boolean isActive() {
        return active;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isSnapCandidate() {
        return snapCandidate;
    }

    public List<T> getVertices() {
        // A read-only view of the live list, so it reflects later adds, undos and resets.
        return Collections.unmodifiableList(vertices);
    }
}
