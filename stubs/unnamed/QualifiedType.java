// Stand-in for Firebase components' Qualified (library insides merged into UserRepository); plain.
package unnamed;

public final class QualifiedType {
    public final Class qualifier;
    public final Class type;

    public QualifiedType(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static QualifiedType of(Class type) {
        // Marks the unqualified case with QualifiedType.class itself; Firebase uses a private
        // Unqualified annotation.
        return new QualifiedType(QualifiedType.class, type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedType && ((QualifiedType) o).qualifier.equals(qualifier) && ((QualifiedType) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return qualifier.hashCode() * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return qualifier == QualifiedType.class ? type.getName() : "@" + qualifier.getName() + " " + type.getName();
    }
}
