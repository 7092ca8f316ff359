/*
 * Writes the server's account answer to me.json in the app files directory as Gson JSON, then
 * removes every locally stored product whose code is absent from that answer's product list.
 */
package unnamed;

import com.google.gson.Gson;
import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.api.ApiMeResponse;
import fr.alvatix.sdvfrnext.models.Product;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the account answer of the server: saveMeResponse. The library bodies that were merged into
 * this class are not here.
 */
public class MultiTypeHelper {
  public static final void saveMeResponse(ApiMeResponse apiMeResponse) {
    String jsonMe = new Gson().toJson(apiMeResponse);
    String path = new File(App.instance.getFilesDir(), "me.json").getAbsolutePath();
    ByteUtils.writeText(path, jsonMe);
    List<Product> products = apiMeResponse.getProducts();
    ArrayList local = ProductStore.getProducts();
    ArrayList<String> arrayList = new ArrayList(CollectionUtils.sizeOrDefault(products));
    Iterator<Product> it = products.iterator();
    while (it.hasNext()) {
      arrayList.add(it.next().getCode());
    }
    // Codes are gathered into a set so each local product needs one lookup; example: remote codes
    // A and B with local A and C remove only C.
    Set remoteCodes = ListUtils.toSet(arrayList);
    // Removals are collected first and applied only after the scan of the local list ends.
    ArrayList removed = new ArrayList();
    for (Object localProduct : local) {
      if (!remoteCodes.contains(((Product) localProduct).getCode())) {
        removed.add(localProduct);
      }
    }
    Iterator<Product> it2 = removed.iterator();
    while (it2.hasNext()) {
      ProductStore.removeProduct(((Product) it2.next()).getCode());
    }
  }
}
