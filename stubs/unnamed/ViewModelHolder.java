// Stand-in for the lifecycle library's ViewModel.
package unnamed;

public class ViewModelHolder {
}
