// Stand-in for android-spinnerwheel's OnWheelChangedListener: told when a wheel's current item
// changes, with the old and the new index.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
