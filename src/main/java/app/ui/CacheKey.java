/*
 * Pairs a text with an enabled flag as a key for hash-based maps. Two keys are equal when the
 * flags match and the texts are equal or both null.
 */
package app.ui;

public final class CacheKey {
   public final String text;
   public final boolean enabled;

   public CacheKey(String text, boolean enabled) {
      this.text = text;
      this.enabled = enabled;
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         CacheKey key = (CacheKey)other;
         if(this.enabled != key.enabled) {
            return false;
         } else {
            if(this.text != null) {
               if(this.text.equals(key.text)) {
                  return true;
               }
            } else if(key.text == null) {
               return true;
            }

            return false;
         }
      } else {
         return false;
      }
   }

   public final int hashCode() {
      int hash;
      if(this.text != null) {
         hash = this.text.hashCode();
      } else {
         hash = 0;
      }

      // Text hash times 31 plus the flag bit. For example, text "ab" (hash 3105) with enabled true
      // gives 96256, and null text with false gives 0.
      return hash * 31 + (this.enabled?1:0);
   }
}
