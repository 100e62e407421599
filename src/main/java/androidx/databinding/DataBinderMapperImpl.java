/*
 * Registers the app module's mapper so the merged mapper can resolve this app's binding layouts.
 */
package androidx.databinding;

/** DataBindingUtil instantiates this class by name; the data binding compiler generates it in a Gradle build. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.fanytelbusiness.DataBinderMapperImpl());
    }
}
