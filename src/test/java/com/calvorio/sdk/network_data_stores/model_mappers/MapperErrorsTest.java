/*
 * Feeds hand-written JSON bodies, parsed by Gson into the generated response types, through the
 * SDK's mappers. The first test wraps each body in a NetworkAPICall over a fake ApiWrapper that
 * emits it once, and expects the stream to end with exactly one EntityMapperException and no
 * items. The second calls a mapper directly and expects a similar-products body without data to
 * give three empty groups.
 */
package com.calvorio.sdk.network_data_stores.model_mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvorio.sdk.models.SimilarProducts;
import com.calvorio.sdk.network_data_stores.api_wrappers.ApiWrapper;

import com.google.gson.Gson;

import io.swagger.client.model.ProductResponse;
import io.swagger.client.model.SimilarResponse;
import io.swagger.client.model.WishlistResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;

import unnamed.NetworkAPICall;

/**
 * Answers that parse but do not map end the SDK's stream with an EntityMapperException.
 */
@RunWith(RobolectricTestRunner.class)
public class MapperErrorsTest {

    private static final Gson GSON = new Gson();
    /**
     * One ProductMapper is shared by the single-product, wish-list and similar-products mappers
     * under test.
     */
    private final ProductMapper productMapper = new ProductMapper(new DepartmentMapper());

    @Test
    public void bodiesThatFailToMapBecomeEntityMapperExceptionErrors() {
        // Every field is present, but the department is kids, and this body must fail to map.
        ProductResponse kids = GSON.fromJson(
                "{\"data\":{\"id\":7,\"department\":\"kids\",\"price\":1.0,\"rrp\":1.0,\"supplierId\":1,\"categoryId\":1}}",
                ProductResponse.class);
        assertMapperError(kids, new SingleProductMapper(productMapper));

        // This wish-list item has a men department but no status field at all.
        WishlistResponse noStatus = GSON.fromJson(
                "{\"data\":[{\"id\":7,\"department\":\"men\",\"price\":1.0,\"rrp\":1.0,\"supplierId\":1,\"categoryId\":1}]}",
                WishlistResponse.class);
        assertMapperError(noStatus, new WishListResponseMapper(productMapper));

        // The top and colour groups are present, each empty, but no shape group is.
        SimilarResponse noShapes = GSON.fromJson("{\"data\":{\"top\":{\"items\":[]},\"colour\":{\"items\":[]}}}",
                SimilarResponse.class);
        assertMapperError(noShapes, new SimilarProductsMapper(productMapper));
    }

    @Test
    public void similarAnswerWithoutDataMapsToEmptyGroups() throws EntityMapperException {
        // An empty object leaves data unset, and mapping must then yield empty groups rather than
        // fail.
        SimilarProducts similar = new SimilarProductsMapper(productMapper).map(GSON.fromJson("{}", SimilarResponse.class));
        assertTrue(similar.getTopProducts().isEmpty() && similar.getColourProducts().isEmpty()
                && similar.getShapeProducts().isEmpty());
    }

    /**
     * The cast fixes the mapper's wildcard output type as Object, which lets one helper serve all
     * three mappers.
     */
    @SuppressWarnings("unchecked")
    private static <S> void assertMapperError(final S response, EntityMapper<S, ?> mapper) {
        ApiWrapper<S> answer = new ApiWrapper<S>() {
            @Override
            public Observable<S> getObservable() {
                return Observable.just(response);
            }
        };
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        new NetworkAPICall<>(answer, (EntityMapper<S, Object>) mapper).toObservable().subscribe(subscriber);
        // No value may reach the subscriber before the error, and exactly one error must arrive.
        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
        assertTrue(subscriber.getOnErrorEvents().get(0) instanceof EntityMapperException);
    }
}
