package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; it hands over to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ru.garratra.DataBinderMapperImpl());
  }
}
