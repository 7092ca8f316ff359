package unnamed;

import fr.alvatix.sdvfrnext.models.Navigation;

/**
 * What the rows of the saved navigations act on: the page that lists them (a tap asks to load or
 * overwrite, ClickHandler2 kind 9), and the deletion of a navigation, which is marked deleted and
 * saved so that the deletion is synchronised.
 */
public final class ContentController {
    public final NavigationListPage page;

    public ContentController(NavigationListPage page) {
        this.page = page;
    }

    public final void deleteNavigation(Navigation navigation) {
        navigation.setSoftDeleted(true);
        NavManager.saveNavigation(navigation, false, true);
    }
}
