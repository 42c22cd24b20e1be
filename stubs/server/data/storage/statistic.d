OT:Star Remix, Piano Tone, Star Beat, Dream Bells, Rain Theme
