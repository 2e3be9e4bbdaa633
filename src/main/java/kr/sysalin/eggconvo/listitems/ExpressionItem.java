/*
 * Indexed item with view type 2 wrapping one Expression, which sets it apart from StringItem (0)
 * and TextItem (1).
 */
package kr.sysalin.eggconvo.listitems;

import kr.sysalin.eggconvo.models.Expression;

public class ExpressionItem extends IndexedItem {
    private final Expression expression;

    public ExpressionItem(Expression expression) {
        super(2);

        this.expression = expression;
    }

    public Expression getExpression() {
        return expression;
    }
}
