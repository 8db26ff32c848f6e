package androidx.databinding;

/**
 * Root mapper that DataBindingUtil creates by this name. It merges the mapper of the app's only
 * data-binding namespace, com.common.assistant.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.common.assistant.DataBinderMapperImpl());
  }
}
