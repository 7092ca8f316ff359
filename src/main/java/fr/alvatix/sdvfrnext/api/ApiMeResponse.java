/*
 * Holds the user's profile from the me endpoint: names, email, products and subscriptions. Gson
 * runs the no-argument constructor first, so a key missing from the JSON reads as an empty string,
 * an empty list or a fresh Subscriptions.
 */
package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.Product;
import fr.alvatix.sdvfrnext.models.Subscriptions;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiMeResponse {
    private final String firstname;
    private final String lastname;
    private final String email;
    private final List<Product> products;
    private final Subscriptions subscriptions;

    public ApiMeResponse() {
        this.firstname = "";
        this.lastname = "";
        this.email = "";
        this.products = CollectionsKt.emptyList();
        this.subscriptions = new Subscriptions();
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getFirstname() {
        return this.firstname;
    }

    public final String getLastname() {
        return this.lastname;
    }

    public final List<Product> getProducts() {
        return this.products;
    }

    public final Subscriptions getSubscriptions() {
        return this.subscriptions;
    }
}
