// Stand-in for the lucky-wheel library's stop callback (not served): called once when the wheel has turned to its target.
package spinwheel;

public interface SpinWheelListener {
    void onReachTarget();
}
