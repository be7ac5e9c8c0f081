package androidx.databinding;

// The data-binding compiler would normally generate this interface; the app has no binding adapters.
public interface DataBindingComponent {
}
