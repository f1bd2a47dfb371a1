/*
 * Contract for a resettable source of a two-dimensional double array.
 */
package unnamed;

public interface MatrixProvider {
        void reset();
        double[][] getMatrix();
    }
