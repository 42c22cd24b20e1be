OT:103|Funny;104|Nature
