package unnamed;

public interface w44 {
    Owner getViewModelStore();
}
