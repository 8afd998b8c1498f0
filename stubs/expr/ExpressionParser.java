// Stand-in expression library: a recursive-descent parser for heads "f(a,b)" and arithmetic bodies.
package expr;

/**
 * Body grammar (whitespace ignored, left-associative operators):
 *   sum     = product { ("+" | "-") product }
 *   product = unary { ("*" | "×" | "/" | "÷") unary }
 *   unary   = ("-" | "+") unary | primary
 *   primary = number | name | "(" sum ")"
 */
public final class ExpressionParser {
    private final FragmentStoreException error;
    private String text;
    private int pos;
    private EvalContext target;

    public ExpressionParser(FragmentStoreException error) {
        this.error = error;
    }

    /** Parses a head: a name, optionally followed by a bracketed, comma-separated list of names. */
    public void parse(String head, ParsedCommand command) throws FragmentStoreException {
        text = head;
        pos = 0;
        command.start(identifier());
        if (accept('(')) {
            command.openList();
            if (!accept(')')) {
                do command.argument(identifier()); while (accept(','));
                expect(')');
            }
        }
        expectEnd();
    }

    /** Parses a body and forwards its postfix form to the context. */
    public void parse(String body, EvalContext context) throws FragmentStoreException {
        text = body;
        pos = 0;
        target = context;
        context.start();
        sum();
        expectEnd();
        context.end();
    }

    private void sum() throws FragmentStoreException {
        product();
        while (true) {
            byte op = accept('+') ? Instruction.ADD : accept('-') ? Instruction.SUB : 0;
            if (op == 0) return;
            product();
            target.operator(op);
        }
    }

    private void product() throws FragmentStoreException {
        unary();
        while (true) {
            byte op = accept('*') || accept('×') ? Instruction.MUL : accept('/') || accept('÷') ? Instruction.DIV : 0;
            if (op == 0) return;
            unary();
            target.operator(op);
        }
    }

    private void unary() throws FragmentStoreException {
        if (accept('-')) {
            unary();
            target.operator(Instruction.NEG);
        } else if (accept('+')) {
            unary();
        } else {
            primary();
        }
    }

    private void primary() throws FragmentStoreException {
        skip();
        if (pos == text.length()) throw error.fail("unexpected end of expression");
        char c = text.charAt(pos);
        if (c == '(') {
            pos++;
            sum();
            expect(')');
        } else if (Character.isLetter(c)) {
            target.name(identifier());
        } else if (isDigit(c) || c == '.') {
            int start = pos;
            while (pos < text.length() && isDigit(text.charAt(pos))) pos++;
            if (pos < text.length() && text.charAt(pos) == '.') pos++;
            while (pos < text.length() && isDigit(text.charAt(pos))) pos++;
            if (pos - start == 1 && c == '.') throw error.fail("lone '.' at " + start);
            target.number(Double.parseDouble(text.substring(start, pos)));
        } else {
            throw error.fail("unexpected '" + c + "' at " + pos);
        }
    }

    private String identifier() throws FragmentStoreException {
        skip();
        int start = pos;
        while (pos < text.length() && Character.isLetter(text.charAt(pos))) pos++;
        if (pos == start) throw error.fail("name expected at " + start);
        return text.substring(start, pos);
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    private void skip() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private boolean accept(char c) {
        skip();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) throws FragmentStoreException {
        if (!accept(c)) throw error.fail("'" + c + "' expected at " + pos);
    }

    private void expectEnd() throws FragmentStoreException {
        skip();
        if (pos < text.length()) throw error.fail("unexpected '" + text.charAt(pos) + "' at " + pos);
    }
}
