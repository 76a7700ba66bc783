/*
 * Provides one shared instance for each kind from 0 to 10, each mapping a single argument to a
 * result. Kinds 0, 1, 2 and every other kind outside 3 to 9 cast the argument and return Unit.
 * Kinds 3 to 8 read a SelectionContext and return a DeleteAroundCommand, whose first argument
 * spans back from an offset and whose second spans forward. Kinds 4 to 8 return null when the
 * boundary they need is missing. Kind 9 builds an AxisValue from a two-element list.
 */
package app.compose;

import java.util.List;

/**
 * Single-argument lambdas, selected by kind.
 */
public final class IndexedLambda extends jvm.LambdaBase implements functions.ContentFunction {
    public static final IndexedLambda FUNC_0 = new IndexedLambda(1, 0);
    public static final IndexedLambda FUNC_1 = new IndexedLambda(1, 1);
    public static final IndexedLambda FUNC_10 = new IndexedLambda(1, 10);
    public static final IndexedLambda FUNC_2= new IndexedLambda(1, 2);
    public static final IndexedLambda FUNC_3 = new IndexedLambda(1, 3);
    public static final IndexedLambda FUNC_4= new IndexedLambda(1, 4);
    public static final IndexedLambda FUNC_5= new IndexedLambda(1, 5);
    public static final IndexedLambda FUNC_6 = new IndexedLambda(1, 6);
    public static final IndexedLambda FUNC_7 = new IndexedLambda(1, 7);
    public static final IndexedLambda FUNC_8 = new IndexedLambda(1, 8);
    public static final IndexedLambda FUNC_9 = new IndexedLambda(1, 9);
    public final int kind;

    public IndexedLambda(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object param1) {
        // Shared null default for the kinds that may find no boundary.
        input.DeleteAroundCommand result = null;
        switch (kind) {
            case 0: {
                text.TextLayout source = (text.TextLayout) param1;
                return core.UnitValue.INSTANCE;
            }
            case 1: {
                composeui.PlacementTarget node = (composeui.PlacementTarget) param1;
                return core.UnitValue.INSTANCE;
            }
            case 2: {
                composeui.PlacementTarget node = (composeui.PlacementTarget) param1;
                return core.UnitValue.INSTANCE;
            }
            case 3: {
                editing.SelectionContext param = (editing.SelectionContext) param1;
                // The low 32 bits of the packed selection give the offset, and the first argument
                // is the distance back from it to the preceding break. Example: offset 10 with a
                // break at 7 yields DeleteAroundCommand(3, 0).
                int startWord = (int) (0xFFFF_FFFFL & param.selection) - CharBoundaries.precedingBreak(param.styledText.text, (int) (0xFFFF_FFFFL & param.selection));
                return new input.DeleteAroundCommand(startWord, 0);
            }
            case 4: {
                editing.SelectionContext param = (editing.SelectionContext) param1;
                int eol = CharBoundaries.followingBreak(param.styledText.text, (int) (0xFFFF_FFFFL & param.selection));
                // A result of -1 yields null. Otherwise, the second argument is the distance
                // forward from the offset to the break.
                if (eol != -1 ) {
                    result = new input.DeleteAroundCommand(0, eol - (int) (0xffff_ffffL & param.selection));
                }
                return result;
            }
            case 5: {
                editing.SelectionContext param = (editing.SelectionContext) param1;
                // A null result from previousWordOffset leaves result null. The same holds for
                // nextWordOffset and lineEndOffset in the kinds below.
                Number line = param.previousWordOffset();
                if (line != null) {
                    int line1 = line.intValue();
                     result = new input.DeleteAroundCommand((int) (0xffff_ffffL & param.selection) - line1, 0);
                }
                return result;
            }
            case 6: {
                editing.SelectionContext param = (editing.SelectionContext) param1;
                Number line = param.nextWordOffset();
                if (line != null) {
                    int line1 = line.intValue();
                    result = new input.DeleteAroundCommand(0, line1 - (int) (0xffff_ffffL & param.selection));
                }
                return result;
            }
            case 7: {
                editing.SelectionContext param = (editing.SelectionContext) param1;
                Number line;
                text.TextLayout source = param.layout;
                if (source != null) {
                    // The selection end is mapped into the transformed text to find its line, and
                    // that line's start is mapped back to original offsets. The distance is
                    // therefore measured in the original text.
                    int index = text.RangeOps.getEnd(param.selection);
                    input.OffsetMap offsetMap = param.offsetMap;
                    int line1 = source.getLineForOffset(offsetMap.toTransformed(index));
                    line = offsetMap.toOriginal(source.getLineStart(line1));
                } else {
                    // Without a layout there is no line start, and null is returned.
                    line = null;
                }
                if (line != null) {
                    int index = line.intValue();
                    result = new input.DeleteAroundCommand((int) (0xffff_ffffL & param.selection) - index, 0);
                }
                return result;
            }
            case 8: {
                editing.SelectionContext param = (editing.SelectionContext) param1;
                Number line = param.lineEndOffset();
                if (line != null) {
                    int line1 = line.intValue();
                    result = new input.DeleteAroundCommand(0, line1 - (int) (0xffff_ffffL & param.selection));
                }
                return result;
            }
            case 9: {
                List  list = (List) param1;
                // The list holds the Float value at index 0 and a Boolean at index 1, which
                // selects Vertical when true and Horizontal when false.
                return new AxisValue(((Boolean) list.get(1)).booleanValue() ? gestures.Axis.Vertical : gestures.Axis.Horizontal, (Float) list.get(0));
            }
            default: {
                // Kind 10 and any unlisted kind cast the argument and return Unit.
                input.InputState subject = (input.InputState) param1;
                return core.UnitValue.INSTANCE;
            }
        }
    }
}
