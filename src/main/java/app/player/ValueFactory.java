/*
 * Produces a fixed value per kind: new small bitmaps, an integer constant, preset Variant and
 * IntOption instances, or a serializer wrapping the element serializer.
 */
package app.player;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ValueFactory implements Function0 {
    public final int kind;

    public ValueFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 1 each create a new 16 by 9 ARGB_8888 bitmap on every call, so callers
            // never share one instance.
            case 0:
                Bitmap createBitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                return createBitmap;
            case 1:
                Bitmap createBitmap2 = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(createBitmap2, "createBitmap(...)");
                return createBitmap2;
            case 2:
                return Integer.valueOf(33554432);
            case 3:
                return new support.Variant(0);
            case 4:
                return new support.Variant(1);
            // Kinds 5 and 6 both construct Variant 2; each call still returns a fresh object.
            case 5:
                return new support.Variant(2);
            case 6:
                return new support.Variant(2);
            case 7:
                return new support.Variant(3);
            case 8:
                return new support.Variant(4);
            case 9:
                return new formats.IntOption(1);
            // Every kind above 9, and any negative kind, returns a new WrappingSerializer around
            // ElementSerializer.INSTANCE.
            default:
                serial.PrimitiveSerializer primitiveSerializer = serial.PrimitiveSerializer.INSTANCE;
                model.ElementSerializer elementSerializer = model.ElementSerializer.INSTANCE;
                return new serial.WrappingSerializer(elementSerializer);
        }
    }
}
