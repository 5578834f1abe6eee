package dev.isdev.bukugajikaryawan;

/**
 * Asked by BaseActivity on Back; true lets the activity go back as usual.
 */
public interface IOnBackPressed {
    boolean onBackPressed();
}
