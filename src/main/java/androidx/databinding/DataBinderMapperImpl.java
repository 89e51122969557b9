package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil loads under this name. Module mappers
 * named by class are loaded when present.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("app.detail.databinding.DetailDataBinderMapper");
    }
}
