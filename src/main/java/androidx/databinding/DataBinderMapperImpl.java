package androidx.databinding;

// The data-binding compiler would normally generate this class; DataBindingUtil loads it by name.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private constructor; the app's layouts resolve only through the mapper added here.
     */
    DataBinderMapperImpl() {
        addMapper(new com.privono.indotv.LayoutDataBinderMapper());
    }
}
