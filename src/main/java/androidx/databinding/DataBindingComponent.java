package androidx.databinding;

/**
 * Component handed to bindings at inflate time. The app declares no instance binding adapters,
 * so it carries no getters; bindings receive it and pass it on unchanged.
 */
public interface DataBindingComponent {
}
