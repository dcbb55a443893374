// Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data binding compiler generates (databinding-runtime is not served by any registry).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cloud.qdesk.DataBinderMapperImpl());
    }
}
