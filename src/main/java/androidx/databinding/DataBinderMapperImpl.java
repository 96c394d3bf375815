package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name: it merges the app module's mapper
 * com.peldezo.android.DataBinderMapperImpl (and, through its dependencies, the base adapters'
 * mapper). The app module is named by its package, so MergedDataBinderMapper loads its mapper on
 * first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.peldezo.android");
  }
}
