package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil loads under this name: the library's
 * adapters and the detail layouts' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new app.detail.databinding.DetailDataBinderMapper());
    }
}
