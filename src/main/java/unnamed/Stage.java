package unnamed;

public interface Stage<I, O, E extends Exception> {
    void start();
    void finish();
    void setValue(I value) throws E;
    I getValue() throws E;
    O getResult() throws E;
}
