package androidx.databinding;

/** What DataBindingUtil instantiates: merges the app's own mapper in (generated per app normally). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velsazo.mijnstucommapp.DataBinderMapperImpl());
  }
}
