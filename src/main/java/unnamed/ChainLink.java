/*
 * Lays out one row or column of a flow container. addWidget is called once per widget to build up
 * the main-axis length and to find the widget with the largest cross-axis size. distributeExtra
 * then resizes match-constraint widgets and recomputes those totals, and applyToWidgets turns the
 * chain into anchor connections. The chain covers widgetCount consecutive entries of
 * layout.displayedWidgets, starting at firstIndex. With orientation 0 the widgets run horizontally
 * and chains stack vertically; any other orientation swaps the axes. reset reuses an instance with
 * new anchors and padding but keeps the counts and totals it has built up.
 */
package unnamed;

public final class ChainLink {
    /**
     * Supplies the gaps, styles, biases, alignments and measurements, plus the displayedWidgets
     * array this chain indexes into.
     */
    public final FlowContainer layout;
    /**
     * 0 puts widgets side by side; any other value stacks them, and getTotalSizeV checks for 1.
     */
    public int orientation;
    /**
     * Despite the name, this is the widget with the largest cross-axis size seen so far. It
     * becomes the reference that applyToWidgets aligns the others to.
     */
    public LayoutWidget firstWidget;
    public int widgetCount;
    /**
     * Cross-axis size of firstWidget (height in a row, width in a column), compared against each
     * new widget.
     */
    public int firstSize;
    /**
     * In a row this is the running sum of widths plus gaps; in a column it is the width of
     * firstWidget. totalSizeV mirrors this.
     */
    public int totalSizeH;
    public int totalSizeV;
    /**
     * Number of widgets whose main-axis behavior is 3. distributeExtra divides extra space by this
     * count.
     */
    public int matchCount;
    /**
     * Index into layout.displayedWidgets of this chain's first widget; each loop stops early once
     * it passes displayedWidgetsCount.
     */
    public int firstIndex;
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    public int measureMode;
    /**
     * In applyToWidgets, beginAnchor and startBound take the left and right edges and endAnchor
     * and endBound take the top and bottom. Where chains stack, they also link to the neighbouring
     * chain through their owner.
     */
    public WidgetAnchor beginAnchor;
    public WidgetAnchor endAnchor;
    public WidgetAnchor startBound;
    public WidgetAnchor endBound;

    public ChainLink(FlowContainer layout, int orientation, WidgetAnchor beginAnchor, WidgetAnchor endAnchor,
            WidgetAnchor startBound, WidgetAnchor endBound, int measureMode) {
        this.layout = layout;
        this.firstWidget = null;
        this.firstSize = 0;
        this.totalSizeH = 0;
        this.totalSizeV = 0;
        this.firstIndex = 0;
        this.widgetCount = 0;
        this.matchCount = 0;
        this.orientation = orientation;
        this.beginAnchor = beginAnchor;
        this.endAnchor = endAnchor;
        this.startBound = startBound;
        this.endBound = endBound;
        // Padding is copied from the container here; reset replaces it with explicit values.
        this.paddingStart = layout.paddingLeft;
        this.paddingTop = layout.paddingTop;
        this.paddingEnd = layout.paddingRight;
        this.paddingBottom = layout.paddingBottom;
        this.measureMode = measureMode;
    }

    /**
     * Appends a widget's measurement to the running totals; widgets must be added in
     * displayedWidgets order starting at firstIndex. Match-constraint widgets count as zero along
     * the main axis.
     */
    public final void addWidget(LayoutWidget widget) {
        FlowContainer layout = this.layout;
        int measureMode = this.measureMode;
        if (this.orientation == 0) {
            int width = layout.getWidgetWidth(widget, measureMode);
            // Match-constraint widgets are sized later by distributeExtra
            if (widget.dimensionBehaviors[0] == 3) {
                this.matchCount++;
                width = 0;
            }
            int gap = layout.horizontalGap;
            // Every widget except one with visibility 8 adds one gap. Widths 10, 20 and 30 with
            // gap 5 give 75; getTotalSizeH later removes the trailing 5.
            this.totalSizeH = width + (widget.visibility != 8 ? gap : 0) + this.totalSizeH;
            int height = layout.getWidgetHeight(widget, this.measureMode);
            // The strict comparison keeps the earlier widget when two have the same cross-axis
            // size.
            if (this.firstWidget == null || this.firstSize < height) {
                this.firstWidget = widget;
                this.firstSize = height;
                this.totalSizeV = height;
            }
        } else {
            int width = layout.getWidgetWidth(widget, measureMode);
            int height = layout.getWidgetHeight(widget, this.measureMode);
            if (widget.dimensionBehaviors[1] == 3) {
                this.matchCount++;
                height = 0;
            }
            int gap = layout.verticalGap;
            this.totalSizeV = height + (widget.visibility != 8 ? gap : 0) + this.totalSizeV;
            if (this.firstWidget == null || this.firstSize < width) {
                this.firstWidget = widget;
                this.firstSize = width;
                this.totalSizeH = width;
            }
        }
        this.widgetCount++;
    }

    /**
     * Connects this chain's widgets to each other, to the container bounds and, for chainIndex
     * above 0, to the previous chain. reverse iterates the row from its end. lastChain also pins
     * the chain to the far cross-axis bound.
     */
    public final void applyToWidgets(int chainIndex, boolean reverse, boolean lastChain) {
        FlowContainer layout = this.layout;
        int count = this.widgetCount;
        // Clears the old anchors before reconnecting, so a second call does not stack connections
        // on top of the first call's.
        for (int i = 0; i < count; i++) {
            int widgetIndex = this.firstIndex + i;
            if (widgetIndex >= layout.displayedWidgetsCount) {
                break;
            }
            LayoutWidget widget = layout.displayedWidgets[widgetIndex];
            if (widget != null) {
                widget.resetAnchors();
            }
        }
        // An empty chain, or one on which addWidget never ran, gets its anchors cleared but
        // receives no new connections.
        if (count == 0 || this.firstWidget == null) {
            return;
        }
        // True only when this chain is both the first and the last, meaning it is the container's
        // only row or column.
        boolean singleChain = lastChain && chainIndex == 0;
        int firstVisible = -1;
        int lastVisible = -1;
        // Records, in iteration order, the first and last loop positions whose widget has
        // visibility 0. Both stay -1 if no such widget exists.
        for (int i = 0; i < count; i++) {
            int position = reverse ? (count - 1) - i : i;
            int widgetIndex = this.firstIndex + position;
            if (widgetIndex >= layout.displayedWidgetsCount) {
                break;
            }
            LayoutWidget widget = layout.displayedWidgets[widgetIndex];
            if (widget != null && widget.visibility == 0) {
                if (firstVisible == -1) {
                    firstVisible = i;
                }
                lastVisible = i;
            }
        }
        // The largest widget carries the cross-axis connections for the whole row; the other
        // widgets align to it.
        LayoutWidget biggest = this.firstWidget;
        if (this.orientation == 0) {
            biggest.verticalChainStyle = layout.verticalStyle;
            WidgetAnchor biggestBottom = biggest.bottom;
            WidgetAnchor biggestTop = biggest.top;
            int topMargin = this.paddingTop;
            // Every row after the first sits one verticalGap below the previous one, added on top
            // of the top padding.
            if (chainIndex > 0) {
                topMargin += layout.verticalGap;
            }
            biggestTop.connect(this.endAnchor, topMargin);
            if (lastChain) {
                // Only the last row is tied to the bottom bound; earlier rows are held in place by
                // the row below them through the back link.
                biggestBottom.connect(this.endBound, this.paddingBottom);
            }
            if (chainIndex > 0) {
                // Connects the previous row's owner back down to this row's top, so neighbouring
                // rows are linked in both directions.
                this.endAnchor.owner.bottom.connect(biggestTop, 0);
            }
            // Widget whose baseline the others align to
            LayoutWidget baselineWidget;
            // Under baseline alignment, when the largest widget has no baseline, the first widget
            // in iteration order that has one is used instead. The labeled break keeps that
            // widget; falling out of the block chooses biggest.
            findBaseline: {
                if (layout.verticalAlign == 3 && !biggest.hasBaseline) {
                    for (int i = 0; i < count; i++) {
                        int position = reverse ? (count - 1) - i : i;
                        int widgetIndex = this.firstIndex + position;
                        if (widgetIndex >= layout.displayedWidgetsCount) {
                            break;
                        }
                        baselineWidget = layout.displayedWidgets[widgetIndex];
                        if (baselineWidget.hasBaseline) {
                            break findBaseline;
                        }
                    }
                }
                baselineWidget = biggest;
            }
            // Builds the horizontal chain, where i is the order of visiting and position is the
            // index within the row.
            LayoutWidget previous = null;
            for (int i = 0; i < count; i++) {
                int position = reverse ? (count - 1) - i : i;
                int widgetIndex = this.firstIndex + position;
                if (widgetIndex >= layout.displayedWidgetsCount) {
                    return;
                }
                LayoutWidget widget = layout.displayedWidgets[widgetIndex];
                if (widget != null) {
                    WidgetAnchor top = widget.top;
                    WidgetAnchor bottom = widget.bottom;
                    WidgetAnchor left = widget.left;
                    // The first widget visited, which is the row's last widget when reversed, is
                    // pinned to the start edge.
                    if (i == 0) {
                        widget.connect(left, this.beginAnchor, this.paddingStart);
                    }
                    // Chain style and bias live on the row's position-0 widget, whatever the
                    // iteration direction.
                    if (position == 0) {
                        int style = layout.horizontalStyle;
                        float bias = layout.horizontalBias;
                        if (reverse) {
                            // Reversal mirrors the bias, so 0.2 becomes 0.8.
                            bias = 1.0f - bias;
                        }
                        int chainStyle;
                        // The first row (firstIndex 0) uses firstHorizontalStyle, and the last row
                        // uses lastHorizontalStyle, when either is not -1. Otherwise the default
                        // style and bias apply.
                        if (this.firstIndex == 0 && (chainStyle = layout.firstHorizontalStyle) != -1) {
                            bias = layout.firstHorizontalBias;
                            if (reverse) {
                                bias = 1.0f - bias;
                            }
                        } else if (lastChain && (chainStyle = layout.lastHorizontalStyle) != -1) {
                            bias = layout.lastHorizontalBias;
                            if (reverse) {
                                bias = 1.0f - bias;
                            }
                        } else {
                            chainStyle = style;
                        }
                        widget.horizontalChainStyle = chainStyle;
                        widget.horizontalBias = bias;
                    }
                    // The last widget visited is pinned to the end edge with paddingEnd.
                    if (i == count - 1) {
                        widget.connect(widget.right, this.startBound, this.paddingEnd);
                    }
                    if (previous != null) {
                        WidgetAnchor previousRight = previous.right;
                        // Neighbours are connected both ways, left to the previous right with the
                        // gap and right back to left with 0, which forms the chain links.
                        left.connect(previousRight, layout.horizontalGap);
                        // The first visible widget's left anchor gets paddingStart as its gone
                        // margin.
                        if (i == firstVisible) {
                            int margin = this.paddingStart;
                            if (left.isConnected()) {
                                left.goneMargin = margin;
                            }
                        }
                        previousRight.connect(left, 0);
                        // At the widget just past the last visible one, the last visible widget's
                        // right anchor gets paddingEnd as its gone margin.
                        if (i == lastVisible + 1) {
                            int margin = this.paddingEnd;
                            if (previousRight.isConnected()) {
                                previousRight.goneMargin = margin;
                            }
                        }
                    }
                    // Cross-axis placement of the remaining widgets: baseline under align 3 when
                    // both sides have one, top for 0, bottom for 1, and both edges otherwise.
                    if (widget != biggest) {
                        int align = layout.verticalAlign;
                        if (align == 3 && baselineWidget.hasBaseline && widget != baselineWidget && widget.hasBaseline) {
                            widget.baseline.connect(baselineWidget.baseline, 0);
                        } else if (align != 0) {
                            if (align != 1) {
                                // In the only row, widgets stretch between the container's top and
                                // bottom bounds rather than between the largest widget's edges.
                                if (singleChain) {
                                    top.connect(this.endAnchor, this.paddingTop);
                                    bottom.connect(this.endBound, this.paddingBottom);
                                } else {
                                    top.connect(biggestTop, 0);
                                    bottom.connect(biggestBottom, 0);
                                }
                            } else {
                                bottom.connect(biggestBottom, 0);
                            }
                        } else {
                            top.connect(biggestTop, 0);
                        }
                    }
                    previous = widget;
                }
            }
            return;
        }
        // Column layout, where the largest widget carries the horizontal connections and later
        // columns sit one horizontalGap further along.
        biggest.horizontalChainStyle = layout.horizontalStyle;
        WidgetAnchor biggestLeft = biggest.left;
        WidgetAnchor biggestRight = biggest.right;
        int startMargin = this.paddingStart;
        if (chainIndex > 0) {
            startMargin += layout.horizontalGap;
        }
        // When reversed, columns run from the right edge: startMargin goes on the right and
        // paddingEnd on the left of the last column.
        if (reverse) {
            biggestRight.connect(this.startBound, startMargin);
            if (lastChain) {
                biggestLeft.connect(this.beginAnchor, this.paddingEnd);
            }
            if (chainIndex > 0) {
                this.startBound.owner.left.connect(biggestRight, 0);
            }
        } else {
            biggestLeft.connect(this.beginAnchor, startMargin);
            if (lastChain) {
                biggestRight.connect(this.startBound, this.paddingEnd);
            }
            if (chainIndex > 0) {
                this.beginAnchor.owner.right.connect(biggestLeft, 0);
            }
        }
        // Unlike the row branch, columns are always walked in array order.
        LayoutWidget previous = null;
        for (int i = 0; i < count; i++) {
            int widgetIndex = this.firstIndex + i;
            if (widgetIndex >= layout.displayedWidgetsCount) {
                return;
            }
            LayoutWidget widget = layout.displayedWidgets[widgetIndex];
            if (widget != null) {
                WidgetAnchor left = widget.left;
                WidgetAnchor top = widget.top;
                WidgetAnchor right = widget.right;
                if (i == 0) {
                    widget.connect(top, this.endAnchor, this.paddingTop);
                    int style = layout.verticalStyle;
                    float bias = layout.verticalBias;
                    int chainStyle;
                    // Same first/last style choice as for rows, but the vertical bias is never
                    // mirrored.
                    if (this.firstIndex == 0 && (chainStyle = layout.firstVerticalStyle) != -1) {
                        bias = layout.firstVerticalBias;
                        style = chainStyle;
                    } else if (lastChain) {
                        chainStyle = layout.lastVerticalStyle;
                        if (chainStyle != -1) {
                            bias = layout.lastVerticalBias;
                            style = chainStyle;
                        }
                    }
                    widget.verticalChainStyle = style;
                    widget.verticalBias = bias;
                }
                if (i == count - 1) {
                    widget.connect(widget.bottom, this.endBound, this.paddingBottom);
                }
                if (previous != null) {
                    WidgetAnchor previousBottom = previous.bottom;
                    top.connect(previousBottom, layout.verticalGap);
                    if (i == firstVisible) {
                        int margin = this.paddingTop;
                        if (top.isConnected()) {
                            top.goneMargin = margin;
                        }
                    }
                    previousBottom.connect(top, 0);
                    if (i == lastVisible + 1) {
                        int margin = this.paddingBottom;
                        if (previousBottom.isConnected()) {
                            previousBottom.goneMargin = margin;
                        }
                    }
                }
                // When reversed, align 0 and 1 swap sides, so 0 aligns right edges and 1 aligns
                // left edges. Align values above 2 add no cross-axis connection in either
                // direction.
                if (widget != biggest) {
                    int align = layout.horizontalAlign;
                    if (reverse) {
                        if (align != 0) {
                            if (align != 1) {
                                if (align == 2) {
                                    left.connect(biggestLeft, 0);
                                    right.connect(biggestRight, 0);
                                }
                            } else {
                                left.connect(biggestLeft, 0);
                            }
                        } else {
                            right.connect(biggestRight, 0);
                        }
                    } else if (align != 0) {
                        if (align != 1) {
                            if (align == 2) {
                                if (singleChain) {
                                    left.connect(this.beginAnchor, this.paddingStart);
                                    right.connect(this.startBound, this.paddingEnd);
                                } else {
                                    left.connect(biggestLeft, 0);
                                    right.connect(biggestRight, 0);
                                }
                            }
                        } else {
                            right.connect(biggestRight, 0);
                        }
                    } else {
                        left.connect(biggestLeft, 0);
                    }
                }
                previous = widget;
            }
        }
    }

    /**
     * Drops the one trailing gap that addWidget adds after a column's last widget; a row's height
     * has no gaps to drop.
     */
    public final int getTotalSizeV() {
        return this.orientation == 1 ? this.totalSizeV - this.layout.verticalGap : this.totalSizeV;
    }

    /**
     * For a row with widths 10, 20 and 30 and gap 5, totalSizeH is 75 and this returns 70.
     */
    public final int getTotalSizeH() {
        return this.orientation == 0 ? this.totalSizeH - this.layout.horizontalGap : this.totalSizeH;
    }

    /**
     * Gives extra main-axis space to the match-constraint widgets and then rebuilds the totals
     * from the new sizes. The method does nothing if addWidget counted none.
     */
    public final void distributeExtra(int extra) {
        int matchCount = this.matchCount;
        if (matchCount == 0) {
            return;
        }
        FlowContainer layout = this.layout;
        int count = this.widgetCount;
        // Integer division spreads the space evenly and drops any remainder: 100 over 3 gives 33
        // each. The divisor also counts match widgets that are not remeasured below.
        int deltaAmount = extra / matchCount;
        for (int index = 0; index < count; index++) {
            int widgetIndex = this.firstIndex + index;
            if (widgetIndex >= layout.displayedWidgetsCount) {
                break;
            }
            LayoutWidget widget = layout.displayedWidgets[widgetIndex];
            if (this.orientation == 0) {
                if (widget != null) {
                    int[] behaviors = widget.dimensionBehaviors;
                    // Only widgets whose match-constraint default is 0 are remeasured, at mode 1
                    // with deltaAmount along the main axis. The cross axis keeps its behavior and
                    // current size.
                    if (behaviors[0] == 3 && widget.matchConstraintDefaultWidth == 0) {
                        layout.measure(1, deltaAmount, behaviors[1], widget.getHeight(), widget);
                    }
                }
            } else if (widget != null) {
                int[] behaviors = widget.dimensionBehaviors;
                if (behaviors[1] == 3 && widget.matchConstraintDefaultHeight == 0) {
                    layout.measure(behaviors[0], widget.getWidth(), 1, deltaAmount, widget);
                }
            }
        }
        // Recompute the chain sizes after the new measurements
        this.totalSizeH = 0;
        this.totalSizeV = 0;
        this.firstWidget = null;
        this.firstSize = 0;
        // This pass repeats addWidget's arithmetic without zeroing match widgets, so their new
        // sizes now count. matchCount and widgetCount are left unchanged.
        int newCount = this.widgetCount;
        for (int index = 0; index < newCount; index++) {
            int widgetIndex = this.firstIndex + index;
            if (widgetIndex >= layout.displayedWidgetsCount) {
                return;
            }
            LayoutWidget widget = layout.displayedWidgets[widgetIndex];
            if (this.orientation == 0) {
                // Rows read the measured width straight from the widget rather than from
                // getWidgetWidth.
                int width = widget.getWidth();
                int gap = layout.horizontalGap;
                if (widget.visibility == 8) {
                    gap = 0;
                }
                this.totalSizeH = width + gap + this.totalSizeH;
                int height = layout.getWidgetHeight(widget, this.measureMode);
                if (this.firstWidget == null || this.firstSize < height) {
                    this.firstWidget = widget;
                    this.firstSize = height;
                    this.totalSizeV = height;
                }
            } else {
                int width = layout.getWidgetWidth(widget, this.measureMode);
                int height = layout.getWidgetHeight(widget, this.measureMode);
                int gap = layout.verticalGap;
                if (widget.visibility == 8) {
                    gap = 0;
                }
                this.totalSizeV = height + gap + this.totalSizeV;
                if (this.firstWidget == null || this.firstSize < width) {
                    this.firstWidget = widget;
                    this.firstSize = width;
                    this.totalSizeH = width;
                }
            }
        }
    }

    /**
     * Replaces the orientation, anchors, padding and measure mode only. widgetCount, matchCount,
     * firstIndex, firstWidget and the totals keep their values.
     */
    public final void reset(int orientation, WidgetAnchor beginAnchor, WidgetAnchor endAnchor, WidgetAnchor startBound,
            WidgetAnchor endBound, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom, int measureMode) {
        this.orientation = orientation;
        this.beginAnchor = beginAnchor;
        this.endAnchor = endAnchor;
        this.startBound = startBound;
        this.endBound = endBound;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
        this.measureMode = measureMode;
    }
}
