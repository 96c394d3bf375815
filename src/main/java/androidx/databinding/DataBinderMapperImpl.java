package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name: it merges the app module's mapper
 * com.peldezo.android.DataBinderMapperImpl (and, through its dependencies, the base adapters'
 * mapper). The app mapper is named, so MergedDataBinderMapper loads it on first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.peldezo.android.DataBinderMapperImpl");
  }
}
