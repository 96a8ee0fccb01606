/*
 * A TypeRule whose test resolves the rule's key in the item's scope and checks the result against
 * the rule's type in one of three ways chosen by kind.
 */
package unnamed;

import java.util.Iterator;

public final class TypeRelationFilter extends TypeRule {
    public final int kind;

    public TypeRelationFilter(RuleRegistry registry, RuleKey key, TypeNode type, int kind) {
        super(registry, key, type);
        this.kind = kind;
    }

    @Override
    public final boolean test(MediaItem item) {
        switch (this.kind) {
            // True when any supertype of the resolved node matches this type's descriptor; an
            // unresolved key or an empty supertype list gives false.
            case 0: {
                TypeNode resolved = item.scope.resolve(this.key);

                if (!TypeNodes.isResolved(resolved)) {
                    return false;
                }

                Iterator iterator = resolved.getDescriptor().getSupertypes().iterator();
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                }
                while (!TypeNodes.matches(this.type.getDescriptor(), (TypeNode) iterator.next()));

                return true;
            }
            // True only when the key resolves and its descriptor matches this type.
            case 1: {
                TypeNode resolved = item.scope.resolve(this.key);

                return TypeNodes.isResolved(resolved) && TypeNodes.matches(resolved.getDescriptor(), this.type);
            }
            // Any other kind: false when this type matches ANY. Otherwise true only when the key
            // resolves to a non-null node that does not match this type.
            default: {
                TypeNode type = this.type;

                if (TypeNodes.matches(type.getDescriptor(), TypeNodes.ANY)) {
                    return false;
                }

                TypeNode resolved = item.scope.resolve(this.key);

                return (resolved != null) && (!TypeNodes.matches(type.getDescriptor(), resolved));
            }
        }
    }
}
