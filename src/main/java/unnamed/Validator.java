package unnamed;

public interface Validator {
    boolean test(ConstraintRef ref);
}
