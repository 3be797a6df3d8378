// Stand-in for the data-binding runtime (not served here): binding component marker.
package android.databinding;

public interface DataBindingComponent {
}
